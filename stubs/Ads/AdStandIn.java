package Ads;

/**
 * Stand-in for the phone's ad network, which can't be reached here: it says on the console which
 * request it got and returns, so the game goes on.
 */
public class AdStandIn {

  public static void Request(String request, int id) {
    System.out.println("Ad stand-in: " + request + "(" + id + ")");
  }
}
