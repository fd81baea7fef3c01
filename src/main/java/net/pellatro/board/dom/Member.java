package net.pellatro.board.dom;

/**
 * A member of the board, known by name; a category keeps only the names of its moderators.
 */
public class Member
{
    private final String mName;

    /**
     * The name is kept as given and is the only state.
     */
    public Member( String name )
    {
        mName = name;
    }

    public String getName( )
    {
        return mName;
    }
}
