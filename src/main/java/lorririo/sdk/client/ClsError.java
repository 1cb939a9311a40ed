package lorririo.sdk.client;

/**
 * Error texts of the SDK. Calls return a code as its negative, so -36 is code 36.
 */
public class ClsError {
    /**
     * @param code the error code without its sign
     * @return the text of the code
     */
    public static String GetErrString(int code) {
        switch (code) {
            case 36:
                return "No SDK service bound";
        }
        return "Error " + code;
    }
}
