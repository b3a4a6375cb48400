// Stand-in for the ML Kit document scanner's result base (ML Kit is not served), under the name
// valvono/ScanResultBase extends: a result carrying its status code.
package status;

public class ResultCodeBase {
    public final int statusCode;

    public ResultCodeBase(int statusCode) {
        this.statusCode = statusCode;
    }
}
