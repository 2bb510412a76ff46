/*
 * Single-method callback that receives a z value together with an int index.
 */
package kotlinx.coroutines;

public interface x2 {
    void b(kotlinx.coroutines.internal.z value, int index);
}
