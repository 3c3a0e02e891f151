/*
 * Polls a text source over HTTP, shows its first three lines in a read-only text area, and turns
 * the area yellow when the text changes. The constructor does the first fetch, builds the frame
 * and starts a Swing timer. Timer ticks and button clicks both go to actionPerformed, which
 * fetches again and compares the result with allData.
 */
package talmetro;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.Timer;

public class Start implements ActionListener {
	/**
	 * Timer period in milliseconds: 300000 ms is 5 minutes.
	 */
	int timerWait =300000; // 5 min
	JFrame window;
	Timer timer;
	URL url;
	BufferedReader in;
	Scanner myScanner;
	JTextArea news;
	String allData = "";
	JButton read;
	JButton hide;

	public Start(){
		try{
			url = new URL("http://updates.example/news.txt");
			in = new BufferedReader( new InputStreamReader(url.openStream()));
			myScanner = new Scanner(in);
		} catch (Exception e){
			System.exit(1);
			myScanner = new Scanner("Not Connected to the Internet");
		}
		String all = "";
		// Reads at most three lines and adds a blank line after each, so the lines "a" and "b"
		// give "a\n\nb\n\n".
		for(int i=0;i<3; i++){
			if(myScanner.hasNext()){
				all+=myScanner.nextLine();
				all +="\n\n";
			}

		}
		myScanner.close();
		allData = all;
		// BUTTON
		read = new JButton("Mark as Read");
		read.setActionCommand("ok");
		read.addActionListener(this);
		// NEWS
		news= new JTextArea();
		news.setLineWrap(true);
		news.setWrapStyleWord(true);
		news.setText("");
		news.insert(all,0);	
		news.setEditable(false);
		news.setColumns(25);
		// MAIN SCREEN STUFF
		window = new JFrame("Shadow Games Updater");
		JPanel content = new JPanel();
		content.add(news);
		content.add(read);
		window.add(content);
		window.setSize(300, 380);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setVisible(true);		
		// TIMER
		timer = new Timer(timerWait,this);
		timer.setActionCommand("Tick");
		timer.start();

	}

	public void actionPerformed(ActionEvent e) {
		boolean resize = false;
		// Only the button sends this command, so it sets the background back to white and marks
		// the frame to shrink; timer ticks skip this step.
		if(e.getActionCommand().equals("ok")){
			news.setBackground(Color.WHITE);
			window.setVisible(true);
			resize = true;
		}
		try{
		url = new URL("http://updates.example/news.txt");
		in = new BufferedReader( new InputStreamReader(url.openStream()));
		myScanner = new Scanner(in);
		} catch (Exception ex){
			System.exit(1);
			myScanner = new Scanner("Not Connected to the Internet");
		}
		String all = "";
		for(int i=0;i<3; i++){
			if(myScanner.hasNext()){
				all+=myScanner.nextLine();
				all +="\n\n";
			}
		}
		myScanner.close();
		// Changed text takes priority over shrinking: the frame goes back to full size and resize
		// is cleared.
		if(!allData.equals(all)){
			news.setBackground(Color.YELLOW);
			news.setText("");
			news.insert(all ,0);
			window.setVisible(true);
			allData = all;
			window.setSize(300, 380);
			resize = false;
		}
		if(resize){
		 Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		  // Shrinks the frame to a 300 by 60 strip at the screen's bottom-right, 30 pixels above
		  // the bottom edge.
		  window.setSize(300,60);
		  window.setLocation(dim.width-window.getSize().width, dim.height - (window.getSize().height + 30));	
		}
	
	}

	
}
