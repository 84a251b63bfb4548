/*
 * Sends JSON messages through RabbitMQ. At class load, one ConnectionFactory is built from
 * MQ.properties, which overrides the static defaults, and stored under a single map key that the
 * no-argument overloads use. Connections and channels are opened from that factory, and
 * isAvailable probes the broker by opening and closing a connection. The main publish declares the
 * queue and exchange and serializes the message. It then either sends it and returns, or waits for
 * a reply whose correlation id matches, retrying a bounded number of times.
 */
package cn.garviren.mq;

import cn.garviren.commons.JsonUtil;
import cn.garviren.commons.Logging;
import cn.garviren.commons.PropertyUtil;
import cn.garviren.commons.Util;
import cn.garviren.interfaces.Delegate;

import com.google.gson.JsonElement;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.QueueingConsumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

public class MQHelper {

	public static String serverIP = "localhost";
	public static String userName = "testuser";
	public static String passwd = "testuser";
	public static String vHost = "testhost";
	public static int connectionTimeout = 5000;//5s
	public static int shutdownTimeout = 10000;//10s
	private static String propertyName = "/MQ.properties";

	/**
	 * Built once during class initialization, so later changes to the static settings do not reach
	 * the stored factory.
	 */
	private static final Map<String, ConnectionFactory> factorys = initFactorys();
	private static Map<String, ConnectionFactory> initFactorys() {
		Map<String, ConnectionFactory> mFactorys = new HashMap<String, ConnectionFactory>();
		initProperties();
		ConnectionFactory factory = new ConnectionFactory();
		factory.setHost(serverIP);
		factory.setVirtualHost(vHost);
		factory.setUsername(userName);
		factory.setPassword(passwd);
		factory.setConnectionTimeout(connectionTimeout);
		factory.setShutdownTimeout(shutdownTimeout);
		factory.setAutomaticRecoveryEnabled(true);//自动恢复
		mFactorys.put("", factory);

		return mFactorys;
	}

	/**
	 * A key missing from the file keeps the current static value. Timeouts go through
	 * Integer.valueOf, so a non-numeric value throws during class initialization.
	 */
	private static void initProperties() {
		Properties properties = PropertyUtil
				.loadProperties(MQHelper.class
						.getResourceAsStream(propertyName));
		serverIP = properties.getProperty("host", serverIP);
		vHost = properties.getProperty("virtualHost", vHost);
		userName = properties.getProperty("username", userName);
		passwd = properties.getProperty("password", passwd);
		connectionTimeout = Integer.valueOf(properties.getProperty("connectionTimeout", String.valueOf(connectionTimeout)));
		shutdownTimeout = Integer.valueOf(properties.getProperty("shutdownTimeout", String.valueOf(shutdownTimeout)));
		properties.clear();
	}

	public static Connection getConnection() throws IOException,
			TimeoutException {
		return getConnection("");
	}

	public static Connection getConnection(String server) throws IOException,
			TimeoutException {
		// A server key with no entry makes get return null, and the call then fails with a
		// NullPointerException.
		return factorys.get(server).newConnection();
	}

	public static boolean isAvailable() {
		return isAvailable("");
	}

	/**
	 * Returns true only if a connection could be opened, and closes it straight away. Any
	 * exception, including an unknown server key, gives false.
	 */
	public static boolean isAvailable(String server) {
		Connection c = null;
		try {
			c = getConnection(server);
			return true;
		} catch (Exception ex) {
			return false;
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * A null conn opens a fresh default connection; the returned channel is then the only handle
	 * to it.
	 */
	public static Channel getChannel(Connection conn) throws IOException,
			TimeoutException {
		if (conn == null)
			conn = getConnection();
		return conn.createChannel();
	}

	public static void publish(Channel ch,boolean autoClose, String q,
			boolean passive,String exchange,String exchangeType, String key,Object messageObject,boolean waitForReply,int timeout,int retry,
			Delegate replyCallback,Delegate retryNotice) throws TimeoutException {
		QueueingConsumer cm = null;
		Connection conn = null;
		String tag = null;
		try {
			if (Util.isNull(key))
				throw new RuntimeException("key not specified!");
			// The connection is kept in conn so that the finally block can close it.
			if (ch == null)
				ch = getChannel(conn = getConnection());
			// Without a queue name, the broker creates one with a generated name. In reply mode,
			// that queue is both the replyTo address and the queue that is consumed.
			if (Util.isNull(q)) {
				q = ch.queueDeclare().getQueue();
			} else if (passive) {
				try {
					ch.queueDeclarePassive(q);
				} catch (IOException e) {
					throw new RuntimeException(
							"queue [" + q + "] not declared!");
				}
			} else {
				// The queue is declared as non-durable, non-exclusive and not auto-deleted.
				ch.queueDeclare(q, false, false, false, null);
			}
			// With no exchange given, the empty name selects the broker's default exchange, and no
			// exchange is declared.
			if (Util.isNull(exchange)) {
				exchange = "";
			}else{
				ch.exchangeDeclare(exchange, exchangeType);
			}
			
			byte[] data;
			
			// A JsonElement is already JSON and is sent as its text. Any other object is
			// serialized with JsonUtil.g; both are encoded as UTF-8.
			if(messageObject instanceof JsonElement){
				data = messageObject.toString().getBytes("UTF-8");
			}else{
				data = JsonUtil.g.toJson(messageObject).getBytes("UTF-8");
			}
			
			
			if (!waitForReply) {
				ch.basicPublish(exchange, key, null, data);
			} else {
				String cid = UUID.randomUUID().toString();
				AMQP.BasicProperties p = new AMQP.BasicProperties.Builder()
						.correlationId(cid).replyTo(q).build();
				ch.basicPublish(exchange, key, p, data);
				cm = new QueueingConsumer(ch);
				// Consumes with manual acknowledgement; only the matching reply is acked below.
				tag = ch.basicConsume(q, false, cm);
				// Retry values below 1 still give one attempt: 0 gives one wait, 3 gives up to
				// three.
				int rc = retry < 1 ? 1 : retry;
				boolean found = false;
				for (int i = 0; i < rc; i++) {
					if(retryNotice!=null)
						retryNotice.invoke(i,rc);
					else
						Logging.info("sending message to " + key
							+ "@" + q + ", " + (i + 1)
							+ "# try of " + rc);
					
					// Each wait is at least 500 ms, so a timeout of 100 becomes 500 while 3000
					// stays 3000. A null delivery means the wait ran out, and it uses up one
					// attempt.
					QueueingConsumer.Delivery d = cm.nextDelivery(timeout < 500 ? 500
							: timeout);
					if (d != null) {
						// On a match, the reply is passed to the callback as (channel, delivery,
						// original message object). A delivery with a different correlation id
						// decrements i, so it does not use up an attempt.
						if (cid.equals(d.getProperties().getCorrelationId())) {
							found = true;
							ch.basicAck(d.getEnvelope().getDeliveryTag(),
									false);
							// process reply message
							replyCallback.invoke(ch, d,messageObject);
							break;
						} else
							i--;
					}
				}
				// Reached after every attempt has ended without a matching reply, even though the
				// publish itself went through.
				if (!found)
					throw new RuntimeException(
							"message sent successfully, but never get replied!");
			}
		} catch (IOException| InterruptedException ex) {
			throw new RuntimeException(ex);
		} finally {
			// With autoClose the channel is closed; otherwise only the reply consumer is
			// cancelled, so the caller's channel stays open. Errors while closing are ignored.
			try {
				if (autoClose)
					ch.close();
				else if (tag != null)
					ch.basicCancel(tag);
			} catch (Exception ex) {
			}
			try {
				// A connection opened here for a null channel is closed with it.
				if (conn != null)
					conn.close();
			} catch (Exception ex) {
			}
		}
	}

	public static void publish(String key, Object messageObject)
			throws TimeoutException {
		// Fire-and-forget on a new connection and channel, which are closed afterwards.
		publish(null,true,null,false,null,null,key,messageObject,false,0,0,null,null);
	}

	/**
	 * Request-reply form: uses a broker-named reply queue and closes the channel afterwards. It
	 * waits three times for 3000 ms each, with waits ended by unrelated messages not counted. A
	 * null channel opens a connection that is closed afterwards.
	 */
	public static void publish(Channel ch,String key, Object messageObject,
			Delegate replyCallback) throws TimeoutException {
		publish(ch,true,null,false,null,null,key,messageObject,true,3000,3,replyCallback,null);
	}
}
