/*
 * Stand-in for the stew cooker's board (an 8051): a device, so not rebuilt here.
 * It is a paired Bluetooth device on Robolectric's adapter and answers the app's byte protocol
 * (../shared/JOBS.md) on Robolectric's shared RFCOMM socket, from a daemon thread:
 * handshake 0x7E 0x1E -> connect_ok 0x1F (connect_fail 0x20 when failHandshake is set);
 * read 0x7F r -> register r; write w v -> v lands in the register that w's matching read returns.
 * It does not cook: the run or test sets what the cooker reports (set) and reads back what the app wrote.
 */
package stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class Cooker8051 implements Runnable {

	public static final String NAME = "安卓燉鍋", ADDRESS = "00:11:22:33:80:51";

	// write code -> the register that the matching read returns (JOBS.md, protocol table)
	private static final int[][] WRITE_TO_READ = {{0x0E, 0x01}, {0x0C, 0x08}, {0x0D, 0x09}, {0x10, 0x0F},
			{0x11, 0x10}, {0x14, 0x12}, {0x15, 0x13}, {0x0B, 0x14}, {0x12, 0x15}, {0x13, 0x16}, {0x16, 0x17},
			{0x17, 0x18}, {0x18, 0x19}, {0x19, 0x1A}, {0x1A, 0x1B}, {0x1B, 0x1C}, {0x33, 0x33}, {0x34, 0x34},
			{0x0F, 0x21}};

	private final int[] registers = new int[256], written = new int[256];
	private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
	private final PipedInputStream fromApp;
	private final PipedOutputStream toApp;
	public volatile boolean failHandshake;

	private Cooker8051(ShadowBluetoothSocket socket) {
		fromApp = socket.getOutputStreamSink();
		toApp = socket.getInputStreamFeeder();
	}

	/** Pairs the cooker with the phone and starts answering on the socket the app will open. */
	public static Cooker8051 pair() throws IOException {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
		((ShadowBluetoothDevice) Shadow.extract(device)).setName(NAME);
		shadowOf(adapter).setBondedDevices(Collections.singleton(device));
		Cooker8051 cooker = new Cooker8051((ShadowBluetoothSocket) Shadow.extract(
				device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))));
		Thread thread = new Thread(cooker, "cooker8051");
		thread.setDaemon(true);
		thread.start();
		return cooker;
	}

	/** The cooker's own change: register r (read code) now reports v. */
	public synchronized void set(int r, int v) {
		registers[r] = v;
	}

	/** What register r (read code) reports, once the app's commands sent so far are handled. */
	public int get(int r) {
		settle();
		return registers[r];
	}

	/** The last value the app wrote with write code w. */
	public int written(int w) {
		settle();
		return written[w];
	}

	/** Every command heard, as hex byte pairs. */
	public List<String> heard() {
		settle();
		return heard;
	}

	private void settle() {
		while (true) {
			synchronized (this) {
				try {
					if (fromApp.available() == 0) return;
				} catch (IOException e) {
					return;
				}
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	public void run() {
		while (true) {
			try {
				int code = fromApp.read();		// waits for the next command
				synchronized (this) {
					answer(code, fromApp.read());
				}
			} catch (IOException e) {		// the app's writing thread has ended: wait for the next one
				try {
					Thread.sleep(10);
				} catch (InterruptedException e1) {
					return;
				}
			}
		}
	}

	private void answer(int code, int value) throws IOException {
		heard.add(String.format("%02X %02X", code, value));
		if (code == 0x7E) {
			reply(failHandshake ? 0x20 : 0x1F);
		} else if (code == 0x7F) {
			reply(registers[value]);
		} else {
			written[code] = value;
			for (int[] pair : WRITE_TO_READ) {
				if (pair[0] == code) registers[pair[1]] = value;
			}
		}
	}

	private void reply(int value) {
		try {
			toApp.write(value);
			toApp.flush();
		} catch (IOException e) {		// nobody reads any more
		}
	}
}
