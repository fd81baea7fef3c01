/*
 * Builds a board, category, forum and topic in one transaction, persisting only the board itself,
 * then stores two posts, each after its Message body, since a Post keeps only the body's id. After
 * the commit it closes that EntityManager and opens another, so the named queries and finds that
 * follow read what was stored. It prints the board with its first category, the forum's topic
 * listing with its last-post summary, each post with its body text, and ann's post counts.
 */
import java.util.Date;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import net.pellatro.board.dom.Board;
import net.pellatro.board.dom.Category;
import net.pellatro.board.dom.Forum;
import net.pellatro.board.dom.Message;
import net.pellatro.board.dom.Post;
import net.pellatro.board.dom.Topic;

/**
 * Builds a small board in the unit "board", then reads it back in a new EntityManager.
 */
public class BoardExample {
	public static void main(String[] args) {
		EntityManagerFactory factory = Persistence.createEntityManagerFactory("board");
		EntityManager em = factory.createEntityManager();
		em.getTransaction().begin();
		Board board = new Board();
		board.setTitle("Example board");
		board.setCreatedBy("admin");
		Category category = new Category();
		category.setTitle("Games");
		category.setCreatedBy("admin");
		Forum forum = new Forum();
		forum.setTitle("Chess");
		forum.setCreatedBy("admin");
		Topic topic = new Topic();
		topic.setTitle("Openings");
		topic.setState("open");
		topic.setCreatedBy("ann");
		board.addCategory(category);
		category.addForum(forum);
		forum.addTopic(topic);
		em.persist(board);
		// The epoch is used as the bound, so posts_for_user counts ann's posts dated after it; the
		// job tests show that query leaves out a post dated exactly at the bound.
		Date start = new Date(0);
		for (String[] entry : new String[][] { { "ann", "Which opening do you play?" }, { "bob", "The Sicilian." } }) {
			Message body = new Message(entry[0], entry[1]);
			em.persist(body);
			Post post = new Post(entry[0], body.getId());
			post.setState("open");
			em.persist(post);
			topic.addPost(post);
		}
		em.getTransaction().commit();
		em.close();

		em = factory.createEntityManager();
		// Matched as a title prefix, as Main% finds Main board in the job tests; getSingleResult
		// throws unless exactly one board matches.
		Board found = (Board) em.createNamedQuery("board").setParameter(1, "Example%").getSingleResult();
		System.out.println("Board " + found.getTitle() + ", category " + found.getCategories().get(0).getTitle());
		for (Object each : em.createNamedQuery("topics_for_forum").setParameter(1, forum.getId()).getResultList()) {
			Topic listed = (Topic) each;
			System.out.println("Topic " + listed.getTitle() + ": last post by " + listed.getLastPostAuthor()
					+ " at " + listed.getLastPostDate() + ", " + listed.getNumReplies() + " replies");
		}
		for (Object each : em.createNamedQuery("posts_for_topic").setParameter(1, topic.getId()).getResultList()) {
			Post post = (Post) each;
			System.out.println("  " + post.getTitle() + " by " + post.getCreatedBy() + ": "
					+ em.find(Message.class, post.getBodyId()).getBody());
		}
		System.out.println("Posts by ann: " + em.createNamedQuery("posts_for_user").setParameter(1, "ann")
				.setParameter(2, start).getResultList().size() + " since " + start + ", "
				+ em.createNamedQuery("num_posts_for_user").setParameter(1, "ann").getSingleResult() + " in all");
		em.close();
		factory.close();
	}
}
