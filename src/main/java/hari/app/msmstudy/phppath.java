package hari.app.msmstudy;

/**
 * The server's address: every screen builds its URLs on url. It points at this machine, where the
 * server stand-in listens.
 */
public class phppath {
    public String url = "http://localhost:8080/";
}
