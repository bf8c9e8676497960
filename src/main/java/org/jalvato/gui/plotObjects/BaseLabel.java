/*
 * Places a text label at a position given as fractions along each axis of a plot base, and
 * rebuilds its coordinate whenever the base's scales change. buildRelativeCoord turns those
 * fractions into plot coordinates per axis, and updateBase re-runs it with the stored fractions
 * and base.
 */
package org.jalvato.gui.plotObjects;

import java.awt.Color;

import org.jalvato.gui.FrameView;
import org.jalvato.gui.Plot3DPanel;
import org.jalvato.util.DoubleArray;

public class BaseLabel extends Label implements BaseScalesDependant {

	/**
	 * Fractions along each axis, kept so the label can be moved again after a scale change.
	 */
	private double[] positionOnAxes;
        private Base base;

	public BaseLabel(String l, Base b, double[] pOA, Color c) {

		super(l, buildRelativeCoord(pOA, b), c);
		this.positionOnAxes = pOA;
                this.base = b;
	}

        /**
         * Build the relative jalvato.Coord to the given jalvato.Base, according to what
         * axes scale are, with positionOnAxes.
         */
        public static RelativeCoord buildRelativeCoord(double[] pOA, Base base) {
            // Coords[0] is the origin; coords[i + 1] is the end of axis i.
            Coord origin = base.getCoords()[0];
            int nbDim = base.dimension;
            int numPow10;
            double[] plotCoord = new double[base.dimension];

            for (int i = 0; i < nbDim; i++) {

                // axis scale 0: linear, 1: log10
                if (base.getAxeScale(i) == 0) {
                    // Linear axis: origin plus the fraction of the axis length, e.g. origin 0,
                    // axis end 10, fraction 0.5 gives 5.
                    plotCoord[i] = origin.getPlotCoordCopy()[i] + (base.getCoords()[i + 1].getPlotCoordCopy()[i] - origin.getPlotCoordCopy()[i]) * pOA[i];
                } else if (base.getAxeScale(i) == 1) {
                    // Rounds log10(max/min) to whole decades, e.g. bounds 1 and 1000 give 3.
                    numPow10 = (int) Math.rint(Math.log(base.getMaxBounds()[i] / base.getMinBounds()[i]) / Math.log(10));
                    // The fraction scales the exponent, so with 3 decades and fraction 0.5 the
                    // coordinate is origin times 10^1.5; any other scale value leaves the
                    // coordinate at 0.0.
                    plotCoord[i] = (origin.getPlotCoordCopy()[i] * Math.pow(10, numPow10 * pOA[i]));

                }
            }
            return new RelativeCoord(plotCoord, base);
        }

        @Override
        public void updateBase() {
            this.coord = buildRelativeCoord(this.positionOnAxes, this.base);
        }

        public static void main(String[] args) {
            Plot3DPanel p3d = new Plot3DPanel(new double[] {0.0, 0.0, 0.0}, new double[] {10.0, 10.0, 10.0}, new int[3], new String[] {"x", "y", "z"});

            new FrameView(p3d);
            p3d.addPlot(DoubleArray.random(10, 3), "plot", "SCATTER");
            // A fraction of -0.1 puts the label just outside the x axis start, halfway along y and
            // z.
            p3d.addPlotable(new BaseLabel("label", p3d.getBase(), new double[] {-0.1, 0.5, 0.5}, Color.RED));
        }
}
