package talmetro;

// this handles the main method
public class ShadowGames {

	public static void main(String[] args) {
		try{
			// Constructing Start opens the news window and starts its refresh timer.
			new Start(); // this is to start the update handling on the shadow games server

		} catch(Exception any){
			System.exit(1);
		}
	}
	
}
