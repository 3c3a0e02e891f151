/*
 * A placeholder window type whose constructor takes a title and ignores it.
 */
package talmetro;

public class SGWindow {
    public SGWindow(String title){
    }

}
