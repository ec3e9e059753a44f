/*
 * Stand-in for the packer's anti-decompile reference a.does.not.Exists2: an empty class, only
 * named as Exists2.class under a condition that never holds.
 */
package a.does.not;

public class Exists2 {
}
