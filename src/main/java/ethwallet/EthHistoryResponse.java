package ethwallet;

/**
 * Answer of /coin/eth/getHistory; forwarded to JS whole, so data keeps the server's entries as sent.
 */
public class EthHistoryResponse {
    private Boolean success;
    private String message;
    private Object data;

    public String getMessage() {
        return message;
    }
}
