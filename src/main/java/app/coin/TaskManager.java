package app.coin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.cache.db.Product;
import kotlin.Unit;

/**
 * <p>意图：任务列表与监听器的持有者
 */
public final class TaskManager {

	public static final TaskManager instance = new TaskManager();

	/**
	 * A LinkedHashSet notifies in insertion order and ignores duplicate listeners.
	 */
	public static final Set<Listener> listeners = new LinkedHashSet<>();

	public static final ArrayList<Product> typeThreeProducts = new ArrayList<>();

	public static final ArrayList<Product> typeOneProducts = new ArrayList<>();

	public static final ArrayList<Product> typeTwoProducts = new ArrayList<>();

	public static final ArrayList<Product> finalProducts = new ArrayList<>();

	public static final ArrayList<Product> allProducts = new ArrayList<>();

	// listener 为 null 时通知全部监听器，否则仅在 allProducts 非空时通知该监听器
	public static final void notifyListeners(TaskManager instance, Listener listener) {
		Set<Listener> listeners = instance.listeners;
		// Listeners run while this lock is held. One that adds to or removes from the set during
		// the loop will typically throw ConcurrentModificationException.
		synchronized(listeners) {
			if(listener != null) {
				// A single listener is skipped silently while no products are loaded. The null branch
				// below notifies everyone regardless.
				if(!instance.allProducts.isEmpty()) listener.onChanged();
				return;
			}
			for(Listener listener1: listeners) listener1.onChanged();
			Unit unit = Unit.INSTANCE;
		}
	}

	public interface Listener {
		void onChanged();
	}
}
