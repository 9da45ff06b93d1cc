/*
 * Runs a console menu that edits one shared UAVCommand and sends it through a UAVControl after
 * each accepted choice. The command object is reused, so fields set by an earlier choice, such as
 * the target UUID, point, manual values or slave count, stay in place for later sends. Choices 7
 * and 10 and unknown numbers send nothing.
 */
package solreVio;

import java.util.Scanner;
import java.util.UUID;

public class RemoteControl {

	/**
	 * The one command instance for the whole session; every send passes this same object.
	 */
	public static UAVCommand command;
	public static UAVCommandTypes type;
	public static UAVControl UAVcontroller;

	public static void main(String[] args) {
		
		command = new UAVCommand();
		command.type = UAVCommandTypes.STOP_NOW;
		command.single_destiny = UUID.fromString("00000000-0000-0000-0000-000000000101"); //Some default value
		UAVcontroller = new UAVControl("00000000-0000-0000-0000-999999999999");
		Scanner scanchoice = new Scanner(System.in);
		int choiceentry = 100;
		int choiceentry_to_manual = 100;
		int direction = 0;
		int speed = 0;
		int high = 0;

		// Choice 10 returns here through continue, and this condition then ends the loop.
		while (choiceentry != 10) {
			System.out.println("Enter one of the following commands:");
			System.out.println("1 - STOP!!!");
			System.out.println("2 - Go to a POINT.");
			System.out.println("3 - Do the Elipse.");
			System.out.println("4 - Go Patrol.");
			System.out.println("5 - Back to Home.");
			System.out.println("6 - Go to Manual Mode (Override destiny).");
			System.out.println("7 - Change Remote Controlled Drone.");
			
			System.out.println("8 - Engage Lidership.");
			System.out.println("9 - Disengage Lidership.");
			System.out.println("10 - Exit.");
			
			// Non-numeric input makes nextInt throw InputMismatchException, which ends the
			// program.
			choiceentry = scanchoice.nextInt();

			switch (choiceentry) {
			case 1:
				command.type = UAVCommandTypes.STOP_NOW;
				System.out.println("\n|>>> Send stoping... <<<|\n");
				break;

			case 2:
				// The destination is fixed here, not read from the console.
				command.goTo_lat = -22.912347;
				command.goTo_log = -43.230134;
				command.type = UAVCommandTypes.GOTO_POINT;
				System.out.println("\n|>>> Going to a point. <<<|\n");
				break;

			case 3:
				command.type = UAVCommandTypes.GO_ELIPSOID;
				System.out.println("\n|>>> Doing the Eclipse. <<<|\n");
				break;

			case 4:
				command.type = UAVCommandTypes.GO_PATROL;
				System.out.println("\n|>>> Going to patrol. <<<|\n");
				break;

			case 5:
				command.type = UAVCommandTypes.GO_HOME;
				System.out.println("\n|>>> Returning to home. <<<|\n");
				break;
				
			case 6:
				command.type = UAVCommandTypes.MANUAL;
				
				System.out.println("\n\n|------------------------------------------|");
				System.out.println("|--------------- MANUAL OVERRIDE --------------|");
				System.out.println("|------------------------------------------|\n\n");
				
				System.out.println("Inform the new direction: ");
				command.manual_direction = scanchoice.nextInt();
				
				System.out.println("Inform the new altitude: ");
				command.manual_altitude = scanchoice.nextInt();
				
				System.out.println("Inform the new speed: ");
				command.manual_vel = scanchoice.nextInt();
				
				break;
				
			case 7:
				System.out.println("\n Inform new UUID: \n");
				// Malformed text throws IllegalArgumentException. Nothing is sent to the new drone
				// until a command is chosen.
				command.single_destiny = UUID.fromString(scanchoice.next());
				continue;
				
			case 8:
				System.out.println("\n Changing to Master. Inform number of slaves: \n");
				// The count stays in the command after later choices, since nothing resets it.
				command.n_slaves = scanchoice.nextInt();
				
				command.type = UAVCommandTypes.NEW_LEADER;
				
				break;
				
			case 9:
				System.out.println("\n Releasing slaves... \n");
				command.type = UAVCommandTypes.BE_FREE;
				
				break;
				
			case 10:
				System.out.println("\n EXITING...\n");
				continue;
				
			default:
				System.out.println("\n|>>> Unknown command. <<<|\n");
				// Out-of-range numbers skip the send and show the menu again.
				continue;
			}

			// The type set by the last accepted choice is sent; choice 7 changes only the target,
			// so the next send reuses the old type unless a new choice sets one.
			UAVcontroller.sendCommand(command);
		}

		scanchoice.close();

		System.out.println("\n|>>> EXITING PROGRAM... <<<|\n");
	}
}
