/*
 * Stand-in for the packer's anti-decompile reference a.does.not.Exists0: an empty class, only
 * named as Exists0.class under a condition that never holds.
 */
package a.does.not;

public class Exists0 {
}
