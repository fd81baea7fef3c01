/*
 * Runs each job against a fresh database: the test builds entities with the base class helpers,
 * commits them, then reads through a new EntityManager from reload so the assertions see what the
 * database holds. The tests cover saving a whole board tree, the topic summary kept by adding and
 * removing posts, the order and filtering of the listing queries, the moderation lists, shared
 * attributes through a merge, and commits refused for missing required values.
 */
package net.pellatro.board.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import org.junit.Test;

/**
 * One test for each job in JOBS.md, run as a caller runs it.
 */
public class BoardJobsTest extends PersistenceTestCase {

	@Test
	public void j1BoardStructureCascadesAndIsFoundByTheNamedQueries() {
		Board board = titled(new Board(), "Main board", null);
		Category category = titled(new Category(), "Games", null);
		Forum forum = titled(new Forum(), "Chess", null);
		board.addCategory(category);
		category.addForum(forum);
		forum.addTopic(titled(new Topic(), "Openings", "open"));
		// Only the board is persisted; finding the category, forum and topic after the reload
		// shows the save cascades down the tree.
		persist(board);

		EntityManager em = reload();
		Board found = (Board) em.createNamedQuery("board").setParameter(1, "Main%").getSingleResult();
		Category foundCategory = found.getCategories().get(0);
		assertEquals("Games", foundCategory.getTitle());
		assertEquals("Chess", foundCategory.getForums().get(0).getTitle());
		assertEquals("Openings", foundCategory.getForums().get(0).getTopics().get(0).getTitle());
		assertEquals(foundCategory.getId(),
				((Category) em.createNamedQuery("category").setParameter(1, "Games").getSingleResult()).getId());
		em.close();

		// A second board with the same title must fail at commit, so board titles are held unique.
		assertRefused(titled(new Board(), "Main board", null));
	}

	@Test
	public void j2PostingKeepsTheTopicSummary() {
		Topic topic = titled(new Topic(), "Openings", "open");
		persist(topic);
		EntityManager em = reload();
		em.getTransaction().begin();
		topic = em.find(Topic.class, topic.getId());
		// The first post gets a fixed date of 1000 ms; the second gets none, so the reload must
		// find a stamped date on it.
		Post first = post(em, "ann", new Date(1000), "open");
		topic.addPost(first);
		Post second = post(em, "bob", null, "open");
		topic.addPost(second);
		em.getTransaction().commit();
		em.close();

		em = reload();
		Post stored = em.find(Post.class, second.getId());
		assertNotNull(stored.getCreated());
		// With no title set, a post is titled p followed by its id, for example p5 for id 5.
		assertEquals("p" + second.getId(), stored.getTitle());
		Message body = em.find(Message.class, stored.getBodyId());
		assertEquals("text of bob", body.getBody());
		assertNotNull(body.getCreated());
		topic = em.find(Topic.class, topic.getId());
		// The summary follows the newest post, bob's, with its date and id, and one reply, since
		// replies count the posts after the first.
		assertSummary(topic, "bob", stored.getCreated(), second.getId(), 1);

		em.getTransaction().begin();
		topic.removePost(stored);
		em.getTransaction().commit();
		em.close();
		em = reload();
		topic = em.find(Topic.class, topic.getId());
		// Removing bob's post rolls the summary back to ann's post at 1000 ms with no replies.
		assertSummary(topic, "ann", new Date(1000), first.getId(), 0);

		em.getTransaction().begin();
		topic.removePost(topic.getPosts().get(0));
		em.getTransaction().commit();
		em.close();
		topic = reload().find(Topic.class, topic.getId());
		// With no posts left, author and date are null, the post id 0 and replies 0.
		assertSummary(topic, null, null, 0, 0);
	}

	@Test
	public void j3ForumListingPutsLockedFirstThenNewestAndHidesHidden() {
		Forum forum = titled(new Forum(), "Chess", null);
		Topic old = listed(forum, "old", "open", false, 1000);
		Topic recent = listed(forum, "recent", "open", false, 3000);
		Topic locked = listed(forum, "locked", "open", true, 500);
		listed(forum, "hidden", "hidden", false, 4000);
		// The topics reach the database only through the forum's cascade.
		persist(forum);

		List<?> topics = reload().createNamedQuery("topics_for_forum").setParameter(1, forum.getId()).getResultList();
		// Locked comes first despite the oldest date, then recent at 3000 before old at 1000;
		// hidden is left out though its 4000 is the newest.
		assertEquals(Arrays.asList(locked.getId(), recent.getId(), old.getId()), ids(topics));
	}

	@Test
	public void j4ReadingATopicListsVisiblePostsOldestFirst() {
		Topic topic = titled(new Topic(), "Openings", "open");
		EntityManager em = reload();
		em.getTransaction().begin();
		em.persist(topic);
		Post later = post(em, "bob", new Date(2000), "open");
		Post earlier = post(em, "ann", new Date(1000), "open");
		topic.addPost(later);
		topic.addPost(earlier);
		// Posts are added out of date order, and eve's hidden post at 1500 falls between the other
		// two.
		topic.addPost(post(em, "eve", new Date(1500), "hidden"));
		em.getTransaction().commit();
		em.close();

		em = reload();
		List<?> posts = em.createNamedQuery("posts_for_topic").setParameter(1, topic.getId()).getResultList();
		// The result follows created date, not the order of addPost, and leaves out the hidden
		// post.
		assertEquals(Arrays.asList(earlier.getId(), later.getId()), ids(posts));
		Topic holder = (Topic) em.createNamedQuery("topic_for_post").setParameter(1, later.getId()).getSingleResult();
		assertEquals(topic.getId(), holder.getId());
	}

	@Test
	public void j5MemberActivityListsRecentPostsAndCountsAll() {
		EntityManager em = reload();
		em.getTransaction().begin();
		post(em, "ann", new Date(1000), "open");
		Post middle = post(em, "ann", new Date(2000), "open");
		Post last = post(em, "ann", new Date(3000), "open");
		post(em, "bob", new Date(4000), "open");
		em.getTransaction().commit();
		em.close();

		em = reload();
		List<?> posts = em.createNamedQuery("posts_for_user").setParameter(1, "ann").setParameter(2, new Date(1000))
				.getResultList();
		// With the bound at 1000, ann's post at exactly 1000 is left out, the others come newest
		// first, and bob's post is not counted as hers.
		assertEquals(Arrays.asList(last.getId(), middle.getId()), ids(posts));
		// The count is read through Number so the test does not rest on the numeric type the
		// provider returns; all three of ann's posts count whatever their dates.
		assertEquals(3L, ((Number) em.createNamedQuery("num_posts_for_user").setParameter(1, "ann")
				.getSingleResult()).longValue());
	}

	@Test
	public void j6ModerationListsSurviveAReload() {
		Category category = titled(new Category(), "Games", null);
		EntityManager em = reload();
		em.getTransaction().begin();
		Post kept = post(em, "ann", null, "open");
		Post approved = post(em, "bob", null, "open");
		Post deleted = post(em, "eve", null, "open");
		category.addToPending(approved);
		category.addToPending(kept);
		category.addToDeleted(deleted);
		category.addModerator(new Member("ann"));
		category.addModerator(new Member("bob"));
		em.persist(category);
		em.persist(titled(new Category(), "Unmoderated", null));
		em.getTransaction().commit();
		em.close();

		em = reload();
		em.getTransaction().begin();
		category = em.find(Category.class, category.getId());
		category.removeFromPending(em.find(Post.class, approved.getId()));
		// kept was never in the deleted list, so this removal must change nothing.
		category.removeFromDeleted(em.find(Post.class, kept.getId()));
		// A new Member with the same name removes bob, so moderators match by name; carl was never
		// a moderator and his removal is a no-op.
		category.removeModerator(new Member("bob"));
		category.removeModerator(new Member("carl"));
		em.getTransaction().commit();
		em.close();

		em = reload();
		category = em.find(Category.class, category.getId());
		assertEquals(Arrays.asList(kept.getId()), ids(category.getPendingPosts()));
		assertEquals(Arrays.asList(deleted.getId()), ids(category.getDeletedPosts()));
		assertEquals(Arrays.asList("ann"), category.getModerators());
		assertTrue(category.isModerator("ann"));
		assertFalse(category.isModerator("bob"));
		Category unmoderated = (Category) em.createNamedQuery("category").setParameter(1, "Unmoderated")
				.getSingleResult();
		// A category stored with no moderators answers false rather than failing.
		assertFalse(unmoderated.isModerator("ann"));
	}

	@Test
	public void j7CommonAttributesSurviveAReloadAndAMerge() {
		Forum forum = titled(new Forum(), "Chess", "open");
		forum.setDescription("All about chess");
		forum.setLocked(true);
		forum.setCreated(new Date(1000));
		forum.setProperty("colour", "blue");
		Forum plain = titled(new Forum(), "Go", null);
		persist(forum, plain);

		EntityManager em = reload();
		Forum detached = em.find(Forum.class, forum.getId());
		assertEquals("All about chess", detached.getDescription());
		assertEquals("open", detached.getState());
		assertTrue(detached.isLocked());
		assertEquals("ann", detached.getCreatedBy());
		assertEquals(new Date(1000), detached.getCreated());
		assertEquals("blue", detached.getProperty("colour"));
		assertNull(detached.getProperty("size"));
		// Properties are kept per entity: the plain forum has no colour though the other one does.
		assertNull(em.find(Forum.class, plain.getId()).getProperty("colour"));
		em.close();

		detached.setTitle("Chess960");
		// Changes to the detached copy after its manager closed reach the database only through
		// the merge below.
		detached.setProperty("size", "large");
		em = reload();
		em.getTransaction().begin();
		em.merge(detached);
		em.getTransaction().commit();
		em.close();

		Forum merged = reload().find(Forum.class, forum.getId());
		assertEquals("Chess960", merged.getTitle());
		assertEquals("large", merged.getProperty("size"));
		assertEquals("blue", merged.getProperty("colour"));
	}

	@Test
	public void j8LinksAreStoredAndNeedUrlAndText() {
		Link link = new Link("http://localhost/rules", "Rules");
		link.setDescription("The board's rules");
		persist(link);

		Link found = reload().find(Link.class, link.getId());
		assertEquals("http://localhost/rules", found.getUrl());
		assertEquals("Rules", found.getText());
		assertEquals("The board's rules", found.getDescription());

		// A link needs both url and text; either one null makes the commit fail.
		assertRefused(new Link("http://localhost/faq", null));
		assertRefused(new Link(null, "FAQ"));
	}

	/**
	 * Sets the locked flag and last post date directly, without adding posts, so listing order
	 * rests on these fields alone.
	 */
	private Topic listed(Forum forum, String title, String state, boolean locked, long lastPost) {
		Topic topic = titled(new Topic(), title, state);
		topic.setLocked(locked);
		topic.setLastPostDate(new Date(lastPost));
		forum.addTopic(topic);
		return topic;
	}

	/**
	 * Checks the four summary fields; postId is compared as a long, and 0 stands for no last post
	 * as the empty-topic case shows.
	 */
	private static void assertSummary(Topic topic, String author, Date date, long postId, int replies) {
		assertEquals(author, topic.getLastPostAuthor());
		assertEquals(date, topic.getLastPostDate());
		assertEquals(postId, topic.getLastPostId());
		assertEquals(replies, topic.getNumReplies());
	}
}
