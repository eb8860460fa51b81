package com.jalrenix.android.Network;

/**
 * Interface used for retrieving network responses
 */
public interface NetworkManagerListener {
    /**
     * A valid response has been received from the given requestType
     * @param response The raw JSON string returned from the server
     * @param requestType The type of request generating this response
     */
    void onNetworkResponseReceived(String response, NetworkManager.RequestType requestType);

    /**
     * A invalid response has been received from the given requestType
     * @param requestType The type of request generating this invalid response
     */
    void onNetworkResponseFailed(NetworkManager.RequestType requestType);
}
