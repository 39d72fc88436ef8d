package unnamed;

public interface ResultCallback2 {
    void onResult(String status, String message, RechargeDetails response);
}
