// Stand-in for Compose UI's Android autofill manager (Compose for Android is not served), under the
// names app/autofill/AutofillViewEnteredCallback reads: the host view and the wrapper whose b is the
// platform's AutofillManager.
package app.autofill

import android.view.View

class AutofillHost(@JvmField val view: View, @JvmField val manager: PlatformAutofillManager)

class PlatformAutofillManager(@JvmField val b: Any)
