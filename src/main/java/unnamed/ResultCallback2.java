package unnamed;

public interface ResultCallback2 {
    void onResult(String status, String message, ApiResponse response);
}
