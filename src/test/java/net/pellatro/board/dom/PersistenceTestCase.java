package net.pellatro.board.dom;

import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.RollbackException;

import org.junit.After;
import org.junit.Before;

/**
 * Opens the unit "board" as shipped, on a fresh in-memory database for each test.
 */
public abstract class PersistenceTestCase {
	/**
	 * Static so that the count lasts across test instances, giving test1, test2 and so on.
	 */
	private static int sDatabases;

	protected EntityManagerFactory mFactory;

	@Before
	public void openUnit() {
		// Only the connection URL is overridden; create=true makes Derby create the in-memory
		// database, so no data is shared between tests.
		mFactory = Persistence.createEntityManagerFactory("board", Collections.singletonMap(
				"openjpa.ConnectionURL", "jdbc:derby:memory:test" + (++sDatabases) + ";create=true"));
	}

	@After
	public void closeUnit() {
		mFactory.close();
	}

	/** Persists the entities in one committed transaction. */
	protected void persist(Object... entities) {
		// A new EntityManager for each call, so the entities are detached once it closes.
		EntityManager em = mFactory.createEntityManager();
		em.getTransaction().begin();
		for (Object entity : entities) {
			em.persist(entity);
		}
		em.getTransaction().commit();
		em.close();
	}

	/** A new EntityManager, so what it reads comes from the database. */
	protected EntityManager reload() {
		return mFactory.createEntityManager();
	}

	/** Stores a body and its post, as a caller does, in the open transaction of em. */
	protected static Post post(EntityManager em, String user, Date created, String state) {
		Message body = new Message(user, "text of " + user);
		em.persist(body);
		// The body must already be persisted so that its id can be given to the post.
		Post post = new Post(user, body.getId());
		// A null date is passed through so that the entity stamps it when stored.
		post.setCreated(created);
		post.setState(state);
		em.persist(post);
		return post;
	}

	/**
	 * Every entity made here is created by "ann"; a null state is allowed.
	 */
	protected static <T extends DomEntity> T titled(T entity, String title, String state) {
		entity.setTitle(title);
		entity.setState(state);
		entity.setCreatedBy("ann");
		return entity;
	}

	/** The commit of the entity is refused. */
	protected void assertRefused(Object entity) {
		try {
			persist(entity);
			// fail throws an AssertionError, which is not caught below; only a RollbackException
			// from the commit passes.
			fail("stored " + entity);
		} catch (RollbackException expected) {
		}
	}

	protected static List<Long> ids(List<?> entities) {
		List<Long> ids = new ArrayList<Long>();
		for (Object entity : entities) {
			// Every element must be a DomEntity, or the cast throws.
			ids.add(((DomEntity) entity).getId());
		}
		return ids;
	}
}
