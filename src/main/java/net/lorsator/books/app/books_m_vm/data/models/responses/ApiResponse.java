/*
 * Runs a Retrofit call synchronously in its constructor and flattens the outcome into a status
 * code, success flag, body, error text and headers. A thrown exception becomes a failed result
 * instead of propagating, and setters let callers overwrite any field afterwards.
 */
package net.lorsator.books.app.books_m_vm.data.models.responses;

import app.network.error.NoInternetException;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import org.json.JSONObject;

public final class ApiResponse<T> {
    private int code;
    private boolean success;

    private T body;
    private String errorMessage;
    private Headers headers;

    public ApiResponse(Call<T> call) {
        this.code = -1;
        this.success = false;

        try {
            // execute() blocks the calling thread until the response arrives or fails.
            Response<T> retrofitResponse = call.execute();
            this.code = retrofitResponse.code();
            this.body = retrofitResponse.body();
            // For a 2xx reply Retrofit's error body is null, so the message becomes the empty
            // string.
            this.errorMessage = this.parseError(retrofitResponse.errorBody());
            // Only 200 to 299 count as success: 204 gives true, while 304 or 404 give false.
            this.success = this.code >= 200 && this.code < 300;
            this.headers = retrofitResponse.headers();
        } catch (Exception ex) {
            this.errorMessage = ex.getMessage();
            this.body = null;
            // NoInternetException maps to the sentinel 10101 so callers can tell it apart from
            // other failures, which keep -1.
            this.code = ex instanceof NoInternetException ? 10101 : -1;
            this.success = false;
            this.headers = null;
        }
    }

    /**
     * Tries the JSON key errorMessage, then message; a body that parses but has neither yields the
     * empty string, while text that is not valid JSON is returned raw.
     */
    private final String parseError(ResponseBody errorBody)  {
        if (errorBody != null) {
            // the body can only be read once, so keep the text for the fallback
            String bodyText = null;
            try {
                bodyText = errorBody.string();
                JSONObject errorObject = new JSONObject(bodyText);
                if (errorObject.has("errorMessage")) {
                    return errorObject.getString("errorMessage");
                }

                if (errorObject.has("message")) {
                    return errorObject.getString("message");
                }
            } catch (Exception e) {
                if (bodyText != null) {
                    return bodyText;
                }
                // Reached only when reading the body itself failed, so a second read is tried
                // before falling back to the body object's toString.
                try {
                    return errorBody.string();
                } catch (Exception ej) {
                    return errorBody.toString();
                }
            }
        }

        return "";
    }

    public final T getBody() {
        return this.body;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final Headers getHeaders() {
        return this.headers;
    }

    public final boolean getSuccess() {
        return this.success;
    }

    public final void setBody(T body) {
        this.body = body;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setHeaders(Headers headers) {
        this.headers = headers;
    }

    public final void setSuccess(boolean success) {
        this.success = success;
    }
}
