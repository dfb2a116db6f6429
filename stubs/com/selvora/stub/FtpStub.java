// Stand-in for the crash-log FTP server: Apache FtpServer on 127.0.0.1 with one writable user whose home is the given folder.
package com.selvora.stub;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FtpStub {
	private final FtpServer server;
	private final Listener listener;

	private FtpStub(FtpServer server, Listener listener) {
		this.server = server;
		this.listener = listener;
	}

	public static FtpStub start(int port, File root, String user, String password) throws IOException {
		if (!root.isDirectory() && !root.mkdirs()) throw new IOException("cannot create " + root);
		ListenerFactory lf = new ListenerFactory();
		lf.setServerAddress("127.0.0.1");
		lf.setPort(port);
		DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
		data.setPassiveAddress("127.0.0.1");
		data.setPassiveExternalAddress("127.0.0.1");
		lf.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
		FtpServerFactory sf = new FtpServerFactory();
		Listener listener = lf.createListener();
		sf.addListener("default", listener);
		BaseUser u = new BaseUser();
		u.setName(user);
		u.setPassword(password);
		u.setHomeDirectory(root.getAbsolutePath());
		u.setAuthorities(List.of(new WritePermission()));
		try {
			sf.getUserManager().save(u);
			FtpServer server = sf.createServer();
			server.start();
			return new FtpStub(server, listener);
		} catch (FtpException e) {
			throw new IOException(e);
		}
	}

	public int port() {
		return listener.getPort();
	}

	public void stop() {
		server.stop();
	}
}
