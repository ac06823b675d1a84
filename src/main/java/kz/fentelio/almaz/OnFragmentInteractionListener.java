/*
 * Callback the host implements to receive each fragment's event and data.
 */
package kz.fentelio.almaz;

import android.os.Bundle;

public interface OnFragmentInteractionListener {
    void onFragmentInteraction(
            int senderCode,
            int actionId,
            int assetIndex,
            Bundle bundle);
}
