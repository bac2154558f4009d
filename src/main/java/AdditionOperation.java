/**
 * Adds its two operands and returns their sum as a double.
 */
class AdditionOperation implements MathOperation {
    @Override
    public double compute(double num1, double num2) {
        return num1 + num2;
    }
}
