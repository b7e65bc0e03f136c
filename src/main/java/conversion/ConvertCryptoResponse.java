package conversion;

/**
 * Answer of /coin/rrp/convertCryptoIntoRRpoints; forwarded to JS whole, so data is kept as sent.
 */
public class ConvertCryptoResponse {
    private Boolean success;
    private String message;
    private Object data;
}
