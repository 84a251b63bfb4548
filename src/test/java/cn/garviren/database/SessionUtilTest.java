/*
 * Writes a row through one MyBatis session and reads it back through a second session, so the
 * database must outlive a closed session.
 */
package cn.garviren.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.ibatis.session.SqlSession;
import org.junit.Test;

public class SessionUtilTest {
	@Test
	public void sessionRunsSqlAndOpensAgain() throws Exception {
		SqlSession s = SessionUtil.getSession();
		try {
			s.getConnection().createStatement().execute("create table fund (code varchar(10))");
			PreparedStatement p = s.getConnection().prepareStatement("insert into fund (code) values (?)");
			p.setString(1, "F1");
			p.executeUpdate();
			// commit(true) forces the commit even though no mapped statement marked the session
			// dirty.
			s.commit(true);
		} finally {
			// Closed in finally so a failed statement does not leak the connection.
			s.close();
		}
		s = SessionUtil.getSession();
		try {
			ResultSet r = s.getConnection().createStatement().executeQuery("select code from fund");
			assertTrue(r.next());
			assertEquals("F1", r.getString(1));
		} finally {
			s.close();
		}
	}
}
