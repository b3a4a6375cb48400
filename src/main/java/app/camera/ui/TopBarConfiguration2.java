/*
 * Value type holding two padding switches for a top bar, which are compared, hashed and printed
 * together.
 */
package app.camera.ui;

public final class TopBarConfiguration2 {
    public final boolean addStatusBarPadding;
    public final boolean addNavigationBarPadding;

    public TopBarConfiguration2(boolean addStatusBarPadding, boolean addNavigationBarPadding) {
        this.addStatusBarPadding = addStatusBarPadding;
        this.addNavigationBarPadding = addNavigationBarPadding;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any other type, including null, is unequal.
        if (!(other instanceof TopBarConfiguration2)) {
            return false;
        }
        TopBarConfiguration2 o = (TopBarConfiguration2) other;
        return this.addStatusBarPadding == o.addStatusBarPadding &&
               this.addNavigationBarPadding == o.addNavigationBarPadding;
    }

    public final int hashCode() {
        // Computes 31 times the status flag's hash plus the navigation flag's hash. With both true
        // that is 1231*31 + 1231 = 39392. The result stays consistent with equals because both use
        // the same two fields.
        return Boolean.hashCode(this.addNavigationBarPadding) +
               Boolean.hashCode(this.addStatusBarPadding) * 31;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GalleroTopBarConfiguration(addStatusBarPadding=");
        sb.append(this.addStatusBarPadding);
        sb.append(", addNavigationBarPadding=");
        // The last field and the closing parenthesis go through HashUtil.appendField, and its
        // result is returned as the string.
        return app.text.HashUtil.appendField(sb, this.addNavigationBarPadding, ")");
    }
}
