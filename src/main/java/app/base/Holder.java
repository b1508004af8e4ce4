package app.base;

/**
 * A holder with no members beyond its single shared instance.
 */
public final class Holder {

  public static final Holder instance = new Holder();
}
