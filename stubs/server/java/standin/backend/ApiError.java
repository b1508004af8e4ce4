// Stand-in for the app's backend server: an error answer, sent as
// {"status":"fail","error":{"type":type,"message":message}}; the types are the app's ErrorCodes strings.
package standin.backend;

final class ApiError extends RuntimeException {
    final String type;

    ApiError(String type, String message) {
        super(message);
        this.type = type;
    }
}
