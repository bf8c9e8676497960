/*
 * Stand-in for the missing org.jalvato plotting library: only what SamsRoad calls.
 */
package org.jalvato.util;

public class DoubleArray {

    /**
     * A rows x cols array of random values in [0, 1).
     */
    public static double[][] random(int rows, int cols) {
        double[][] array = new double[rows][cols];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                array[i][j] = Math.random();
            }
        }
        return array;
    }
}
