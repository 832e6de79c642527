// Stand-in for skin-support's SkinAppCompatViewInflater: a marker, it inflates nothing.
package skin.support.app;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}
