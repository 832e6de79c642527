// Stand-in for skin-support's SkinLayoutInflater: a marker type for SkinCompatManager.addInflater.
package skin.support.app;

public interface SkinLayoutInflater {
}
