// Stand-in for Xamarin.Android's Mono runtime (Mono.Android; not served, and no Mono runtime runs
// here), as the generated Java peers in zenvitro/ and com/garveza/quickpay/ call it. Plain: no
// managed type is registered or activated, so the peers' native n_* methods stay unbound.
package mono.android;

public interface IGCUserPeer {
    void monodroidAddReference(Object obj);

    void monodroidClearReferences();
}
