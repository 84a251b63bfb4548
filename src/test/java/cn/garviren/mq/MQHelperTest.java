/*
 * Exercises MQHelper against a live RabbitMQ broker. It covers availability, plain publishing,
 * request-reply publishing and error messages. Each test gets a fresh connection and channel,
 * opened in open and released in close. Queues are declared auto-delete so they disappear after
 * use.
 */
package cn.garviren.mq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import cn.garviren.commons.PropertyUtil;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.GetResponse;
import com.rabbitmq.client.QueueingConsumer;

/**
 * Runs against the RabbitMQ broker that MQ.properties names (started by .ci/run).
 */
public class MQHelperTest {
	private Connection conn;
	private Channel ch;

	@Before
	public void open() throws Exception {
		conn = MQHelper.getConnection();
		ch = MQHelper.getChannel(conn);
	}

	@After
	public void close() throws Exception {
		// Closing the connection also closes every channel opened on it.
		conn.close();
	}

	interface Call {
		void run() throws Exception;
	}

	/**
	 * Only a RuntimeException is caught; fail() throws AssertionError, so a call that does not
	 * throw still fails the test.
	 */
	static void assertThrows(String message, Call c) throws Exception {
		try {
			c.run();
			fail();
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void settingsAndAvailability() {
		assertTrue(MQHelper.isAvailable());
		// Only the default setting is expected to be available; the name "other" is not.
		assertFalse(MQHelper.isAvailable("other"));
		// A null stream yields an empty Properties, and a real stream is read normally.
		assertTrue(PropertyUtil.loadProperties(null).isEmpty());
		assertEquals("1", PropertyUtil.loadProperties(new ByteArrayInputStream("a=1".getBytes())).getProperty("a"));
	}

	static long connections() {
		// Counts live client threads named "AMQP Connection", one per open connection.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("AMQP Connection")).count();
	}

	@Test
	public void publishedJsonLandsInTheQueue() throws Exception {
		ch.queueDeclare("mq.test.publish", false, false, true, null);
		long before = connections();
		MQHelper.publish("mq.test.publish", Collections.singletonMap("a", 1));
		// Polls for up to 5 s (50 × 100 ms) until the connection that publish opened on its own
		// has closed.
		for (int i = 0; i < 50 && connections() > before; i++)
			Thread.sleep(100);
		assertEquals(before, connections());
		GetResponse r = null;
		// basicGet returns null while the queue is empty, so it is polled for up to 5 s.
		for (int i = 0; i < 50 && r == null; i++, Thread.sleep(100))
			r = ch.basicGet("mq.test.publish", true);
		// The map must arrive as the JSON text {"a":1}.
		assertEquals("{\"a\":1}", new String(r.getBody(), "UTF-8"));
	}

	@Test
	public void replyReachesTheCallback() throws Exception {
		final Channel responder = conn.createChannel();
		responder.queueDeclare("mq.test.request", false, false, true, null);
		// Echoes each request with the prefix "re:" to its replyTo queue, keeping the correlation
		// id so the reply matches.
		responder.basicConsume("mq.test.request", true, new DefaultConsumer(responder) {
			public void handleDelivery(String tag, Envelope e, AMQP.BasicProperties p, byte[] body) throws IOException {
				AMQP.BasicProperties reply = new AMQP.BasicProperties.Builder().correlationId(p.getCorrelationId()).build();
				responder.basicPublish("", p.getReplyTo(), reply, ("re:" + new String(body, "UTF-8")).getBytes("UTF-8"));
			}
		});
		final AtomicReference<String> got = new AtomicReference<String>();
		// The callback reads the reply body from args[1]. The body was sent as the JSON string
		// "hi", so the reply is re:"hi".
		MQHelper.publish(MQHelper.getChannel(conn), "mq.test.request", "hi",
				args -> got.set(new String(((QueueingConsumer.Delivery) args[1]).getBody())));
		// Checked right after publish, so publish must block until the callback has run.
		assertEquals("re:\"hi\"", got.get());
	}

	@Test
	public void errorsAreThrown() throws Exception {
		final AtomicInteger notices = new AtomicInteger();
		// No consumer listens on mq.test.nobody, so no reply comes. The reply callback must never
		// run, and the second callback must run twice, matching the count 2 passed.
		assertThrows("message sent successfully, but never get replied!", () -> MQHelper.publish(ch, false, null, false, null,
				null, "mq.test.nobody", "x", true, 500, 2, args -> fail(), args -> notices.incrementAndGet()));
		assertEquals(2, notices.get());
		assertThrows("key not specified!", () -> MQHelper.publish("", "x"));
		// Naming a queue that nobody declared must be refused with this message.
		assertThrows("queue [mq.test.undeclared] not declared!",
				() -> MQHelper.publish(ch, true, "mq.test.undeclared", true, null, null, "k", "x", false, 0, 0, null, null));
	}
}
