/**
 * Prints a greeting built from the fixed planet name that getPlanet returns.
 */
public class AppMain {
    
    public static void main( String[] args ) {
        AppMain mi = new AppMain();
        System.out.println( "Hello " + mi.getPlanet() );
    }
    
    public String getPlanet() {
        return "Mercury";
    }
}
