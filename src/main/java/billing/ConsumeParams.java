package billing;

/**
 * @apiNote 消费参数
 */
public final class ConsumeParams {

	public String token;

	/**
	 * The argument is ignored; token stays null until assigned.
	 */
	public ConsumeParams(ConsumeRequestOptions consumeRequestOptions) {
	}
}
