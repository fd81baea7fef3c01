/*
 * Checks, first in memory and then against the database, the edge cases of the rules the job tests
 * rest on: summaries and lists on odd input, explicit values being kept, and refused commits.
 */
package net.pellatro.board.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Date;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * The rules that the jobs rest on, past the paths the job tests take.
 */
public class BoardRulesTest extends PersistenceTestCase {

	@Test
	public void topicSummaryIgnoresAbsentPostsAndStampsUndatedOnes() {
		Topic topic = new Topic();
		Post undated = new Post("ann", 1);
		undated.setId(7);
		Date before = new Date();
		// The post has no created date, so adding it must stamp one no earlier than the moment
		// taken just before.
		topic.addPost(undated);
		assertEquals("ann", topic.getLastPostAuthor());
		assertEquals(7, topic.getLastPostId());
		assertEquals(0, topic.getNumReplies());
		assertFalse(topic.getLastPostDate().before(before));

		// Removing a post that was never added leaves the summary and the list as they were, and
		// removing from a topic with no posts must not throw.
		topic.removePost(new Post("bob", 2));
		assertEquals(7, topic.getLastPostId());
		assertEquals(1, topic.getPosts().size());
		new Topic().removePost(undated);
	}

	@Test
	public void categoryWithoutListsIgnoresRemovalsAndHasNoModerators() {
		Category category = new Category();
		Post post = new Post("ann", 1);
		category.removeFromPending(post);
		category.removeFromDeleted(post);
		category.removeModerator(new Member("ann"));
		assertNull(category.getPendingPosts());
		assertNull(category.getDeletedPosts());
		assertNull(category.getModerators());
		assertFalse(category.isModerator("ann"));

		// Adding the same post twice then removing it once leaves one entry, so a removal takes
		// out a single occurrence.
		category.addToPending(post);
		category.addToPending(post);
		category.removeFromPending(post);
		assertEquals(1, category.getPendingPosts().size());
	}

	@Test
	public void explicitTitleAndCreatedDatesAreKept() {
		Message body = new Message("ann", "text");
		// An explicit created date and title are kept, not replaced by the stamp or the p-plus-id
		// default.
		body.setCreated(new Date(1000));
		persist(body);
		Post post = new Post("ann", body.getId());
		post.setTitle("Welcome");
		persist(post);

		EntityManager em = reload();
		assertEquals(new Date(1000), em.find(Message.class, body.getId()).getCreated());
		Post found = em.find(Post.class, post.getId());
		assertEquals("Welcome", found.getTitle());
		assertEquals(body.getId(), found.getBodyId());
		assertNotNull(found.getCreated());
	}

	@Test
	public void requiredColumnsAreRefusedWhenMissing() {
		assertRefused(new Topic());
		assertRefused(new Message("ann", null));
		assertRefused(new Message(null, "text"));
	}
}
