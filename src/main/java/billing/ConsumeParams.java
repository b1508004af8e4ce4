/*
 * Carries the purchase token for consumeAsync, set through the builder.
 */
package billing;

/**
 * @apiNote 消费参数
 */
public final class ConsumeParams {

	public String token;

	public ConsumeParams(ConsumeRequestOptions consumeRequestOptions) {
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public static final class Builder {
		private String purchaseToken;

		public Builder setPurchaseToken(String purchaseToken) {
			this.purchaseToken = purchaseToken;
			return this;
		}

		public ConsumeParams build() {
			ConsumeParams params = new ConsumeParams(null);
			// The token stays null when setPurchaseToken is not called; consumeAsync passes it to
			// the service as it is.
			params.token = purchaseToken;
			return params;
		}
	}
}
