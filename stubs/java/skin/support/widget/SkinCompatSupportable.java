// Stand-in for skin-support's SkinCompatSupportable.
package skin.support.widget;

/** Implemented by what must refresh itself when the skin changes. */
public interface SkinCompatSupportable {
    void applySkin();
}
