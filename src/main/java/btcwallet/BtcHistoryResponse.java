package btcwallet;

/**
 * Answer of /coin/btc/getHistory; forwarded to JS whole, so data keeps the server's entries as sent.
 */
public class BtcHistoryResponse {
    private Boolean success;
    private String message;
    private Object data;

    public String getMessage() {
        return message;
    }
}
