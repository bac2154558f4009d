/**
 * Prints a greeting built from the fixed planet name that getPlanet returns.
 */
public class AppMain {
    
    public static void main( String[] args ) {
        AppMain appMain = new AppMain();
        System.out.println( "Hello " + appMain.getPlanet() );
    }
    
    public String getPlanet() {
        return "Mercury";
    }
}
