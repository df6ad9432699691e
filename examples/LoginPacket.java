import at.shared.ATServerProtocolDefines;

// Builds the header and login request a client sends for USER, prints them in hex and reads the
// header back from the sent bytes. Run: java -cp target/classes examples/LoginPacket.java USER
public class LoginPacket {
	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("usage: java -cp target/classes examples/LoginPacket.java USER");
			System.exit(2);
		}
		ATServerProtocolDefines d = new ATServerProtocolDefines();
		ATServerProtocolDefines.AT_LOGIN_REQ req = d.new AT_LOGIN_REQ();
		req.userId = args[0];
		ATServerProtocolDefines.PACKET_HEADER header = d.new PACKET_HEADER();
		header.packetId = ATServerProtocolDefines.PacketId.LoginReq;
		header.packetSize = req.getLoginRequestSize();

		byte[] headerBytes = header.getBytes();
		byte[] requestBytes = req.getBytes();
		System.out.println("header:  " + hex(headerBytes));
		System.out.println("request: " + hex(requestBytes));

		byte[] sent = new byte[headerBytes.length + requestBytes.length];
		System.arraycopy(headerBytes, 0, sent, 0, headerBytes.length);
		System.arraycopy(requestBytes, 0, sent, headerBytes.length, requestBytes.length);
		ATServerProtocolDefines.PACKET_HEADER back = header.GetPacketHeader(sent, 0);
		System.out.println("packetId " + back.packetId + ", packetSize " + back.packetSize + ", flags " + back.flags);
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}
}
