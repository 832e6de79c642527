// Stand-in for skin-support's SkinConstraintViewInflater: a marker, it inflates nothing.
package skin.support.app;

public class SkinConstraintViewInflater implements SkinLayoutInflater {
}
