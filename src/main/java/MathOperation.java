/**
 * An operation that combines two numbers into one result.
 */
public interface MathOperation {
    double compute(double num1, double num2);
}
