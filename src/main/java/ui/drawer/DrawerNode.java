/*
 * Node that registers a fresh update action through NodeUtils.observeReads on attach and again
 * whenever its observed reads change. Kind 0 uses NodeUpdateAction and any other kind uses
 * RippleUpdateAction. Its sizeProvider is the color source that LongValueProvider consults first
 * for kinds 0 and 2.
 */
package ui.drawer;

import graphics.ColorSource;

import indication.IndicationHandle;

import app.camera.stream.FlowHolder;

import node.DelegatingNodeBase;
import node.LocalConsumer;
import node.NodeUtils;
import node.ReadObserver;

import ripple.RippleUpdateAction;

public final class DrawerNode extends DelegatingNodeBase implements LocalConsumer, ReadObserver {
    /**
     * Fixed at construction, and both callbacks switch on it the same way, so a node never changes
     * its action type.
     */
    public final int kind;
    public final FlowHolder interactionSource;
    public final boolean enabled;
    public final float threshold;
    public final ColorSource sizeProvider;
    public IndicationHandle coordinator;

    public DrawerNode(FlowHolder interactionSource, boolean enabled, float threshold, ColorSource sizeProvider, int kind) {
        super();
        this.kind = kind;
        this.interactionSource = interactionSource;
        this.enabled = enabled;
        this.threshold = threshold;
        this.sizeProvider = sizeProvider;
    }

    @Override
    public final void onAttach() {
        switch(this.kind) {
            case 0:
                NodeUtils.observeReads(this, new NodeUpdateAction(this, 1));
                break;
            default:
                NodeUtils.observeReads(this, new RippleUpdateAction(this, 1));
        }

    }

    /**
     * Repeats the onAttach registration with a new action of the same kind.
     */
    @Override
    public final void onObservedReadsChanged() {
        switch(this.kind) {
            case 0:
                NodeUtils.observeReads(this, new NodeUpdateAction(this, 1));
                break;
            default:
                NodeUtils.observeReads(this, new RippleUpdateAction(this, 1));
        }

    }
}
