/*
 * A result code type that only passes its integer status code on to ResultCodeBase.
 */
package valvono;

import status.ResultCodeBase;

public final class ScanResultBase extends ResultCodeBase {
  public ScanResultBase(int statusCode) {
    super(statusCode);
  }
}
