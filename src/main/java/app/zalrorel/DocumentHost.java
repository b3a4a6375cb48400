/*
 * Lets a component read the current Document and report a Result.Failure.
 */
package app.zalrorel;

import io.gallero.common.Result;
import io.gallero.sdk.docprocessing.Document;

public interface DocumentHost {
   Document getDocument();

   void reportFailure(Result.Failure failure);
}
