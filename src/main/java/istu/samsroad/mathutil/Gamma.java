/*
 * gammaln adds each of six coefficients divided by x+1 through x+6 to a base constant, then
 * returns ln(2.5066282746631·series/x) minus the term (x+5.5) - (x+0.5)·ln(x+5.5); gamma returns
 * Math.exp of that result.
 */
package istu.samsroad.mathutil;

public class Gamma {

    private static double[] coeff =
    { 76.18009172947146, -86.50532032941678, 24.01409824083091,
                -1.231739572450155, 0.1208650973866179e-2, -0.5395239384953e-5 };

    public static double gammaln(double xx) {

        double val = 0.0;
        double ser;
        double tmp;
        double[] cof = coeff;
        double x = xx;
        double y = xx;
        tmp = x + 5.5;
        tmp -= (x + 0.5) * Math.log(tmp);
        ser = 1.000000000190015;
        for ( int j = 0; j < cof.length; j++ ) {
            ser += cof[j] / ( y += 1.0 );
        }
        val = -tmp + Math.log(2.5066282746631 * ser / x);
        return val;
    }
    
    public static double gamma(double x){
    	double tmp = gammaln(x);
    	return Math.exp(tmp);
    }

}
