/*
 * Constant tables of attribute resource ids, one array per styled component. Several tables are
 * empty, and some share contents. bottomBarAttrs and bottomBarStyleAttrs hold the same two ids in
 * separate arrays, and buttonStyleAttrs holds only the first id of buttonAttrs.
 */
package app.styleable;

public abstract class StyleableAttrs {
    /**
     * Zero-length arrays, so anything indexing them finds no attributes.
     */
    public static final int[] placeholderAttrs = {};
    public static final int[] emptyAttrs = {};

    /**
     * Ids in every array here ascend; keep that order when adding an id, since reordering an array
     * shifts the position each attribute occupies.
     */
    public static final int[] chipAttrs = {0x7f0400a8, 0x7f0400bb, 0x7f0400bc, 0x7f0400bd, 0x7f0403ca, 0x7f0403e5, 0x7f0403e7};

    public static final int[] sliderAttrs = {0x7f0400cf, 0x7f0400d2};

    public static final int[] toggleAttrs = {0x7f0400d0, 0x7f0402f6, 0x7f0403cb};

    public static final int[] buttonAttrs = {0x7f040060, 0x7f040061};
    public static final int[] buttonStyleAttrs = {0x7f040060};

    public static final int[] cardAttrs = {0x7f040262, 0x7f0402c1};

    public static final int[] textAttrs = {0x01010109, 0x01010200, 0x7f040203};

    public static final int[] viewAttrs = {0x01010220};

    public static final int[] emptyAttrsK = {};

    public static final int[] toolbarAttrs = {0x7f0400a7, 0x7f0403ca, 0x7f0403e7};

    public static final int[] emptyAttrsM = {};

    public static final int[] emptyAttrsN = {};

    public static final int[] bottomBarAttrs = {0x7f04008d, 0x7f0404db};
    public static final int[] bottomBarStyleAttrs = {0x7f04008d, 0x7f0404db};

    public static final int[] progressAttrs = {0x7f0403cd, 0x7f0403d0};

    /**
     * The two dialog tables differ only in their first id.
     */
    public static final int[] dialogAttrs = {0x010104b6, 0x0101057f, 0x7f0402c0};
    public static final int[] dialogStyleAttrs = {0x01010034, 0x0101057f, 0x7f0402c0};

    public static final int[] imageAttrs = {0x7f04033d, 0x7f04041c, 0x7f0404ab};

    public static final int[] iconAttrs = {0x7f0402f6};

    public static final int[] labelAttrs = {0x7f040067};

    public static final int[] colorAttrs = {0x7f040138, 0x7f040139, 0x7f04013a, 0x7f04013b, 0x7f04013c,
            0x7f04013f, 0x7f040140, 0x7f040141, 0x7f040142, 0x7f040143};

    public static final int[] emptyAttrsX = {};
    public static final int[] emptyAttrsY = {};

    public static final int[] badgeAttrs = {0x7f040487};

    public static final int[] emptyAttrsA = {};

    public static final int[] menuAttrs = {0x01010034, 0x7f0401a5, 0x7f0401a6};
}
