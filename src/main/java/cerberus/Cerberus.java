/*
 * Bukkit plugin entry point that starts only on an online-mode server that can open a TCP
 * connection to the Cerberus service. It then builds the shared services (config, log, language,
 * API client, amnesty, command handler), stores them in static fields read through static getters,
 * and registers the command aliases and event listeners. It links to Essentials when that plugin
 * is enabled, and then either checks its stored token with the service or registers the server to
 * obtain a token. On first registration it also uploads the existing bans, mutes and jails. Any
 * failure disables the plugin.
 */
package cerberus;

import cerberus.api.Api;
import cerberus.api.EssentialsApi;
import cerberus.api.player.Ban;
import cerberus.api.player.Jail;
import cerberus.api.player.Mute;
import cerberus.utilities.Amnesty;
import cerberus.utilities.Config;
import cerberus.utilities.Log;
import cerberus.utilities.lang;

import com.earth2me.essentials.Essentials;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Cerberus extends JavaPlugin implements Listener
{	
	/**
	 * Like the other static services, this stays null until onEnable reaches the reachable branch,
	 * so the getters return null on a server where enabling stopped early.
	 */
	private static Server server = null;
	private static lang language;
	
	private EventPreprocess EventListener;
	private CommandPreprocess CommandPreprocess;
	
	
	private static Api Api;
	private static Log log;
	private static Cerberus Plugin;
	private static Config Config;
	private static Amnesty Amnesty;
	private static command Command;
	
	
	private static final String version = "1.3";
	private static final String configversion = "0.3";
	private static final String languageVersion = "0.2";
	
	private static Essentials Essentials;
	private static EssentialsApi EssentialsApi;
	/**
	 * Set to true only when the Essentials plugin is enabled and resolves to a non-null instance,
	 * and it gates all mute and jail lookups.
	 */
	private static boolean UseEssentials = false;
	
	
	/**
	 * Shared across the plugin through the static helpers below, which keep each UUID in the list
	 * at most once.
	 */
	private static final List<UUID> ignoreCommand = new ArrayList<>();

	/**
	 * Starts true and is set to false only on an error reply or a failed registration, so a null
	 * reply to the token check still counts as success.
	 */
	private boolean NOERROR = true;
	public void onDisable()
	{
		// Api is null when onEnable never reached the reachable branch, for example on an
		// offline-mode server.
		if(Api != null){
			Api.interrupt();
		}
	}

	public void onEnable()
	{
		if(this.getServer().getOnlineMode())
		{
			// The plugin registers itself as a listener before the reachability test, so this
			// happens even when enabling later fails.
			this.getServer().getPluginManager().registerEvents(this, this);
			
			Socket socket = null;
			boolean reachable = false;
			
			// Checks that the Cerberus service can be reached before setting up the plugin
			try
			{
				System.out.print("[Cerberus] Trying to Synchronize with Cerberus...");
				// A plain TCP connection on the service's port serves only as a reachability test. Any
				// exception leaves reachable false, and the finally block closes the socket
				// whether or not it opened.
				socket = new Socket(Api.HOST, Api.PORT);
				reachable = true;
			}
			catch (Exception e){}
			finally
			{
				if (socket != null)
					try
					{
						socket.close();
					}
					catch (Exception e){}
			}


			if(reachable)
			{
				// These assignments run before any API call or command registration because the
				// calls below read these statics through the getters.
				Plugin = this;
				Config = new Config();
				log = new Log();
				language = new lang();
				server = this.getServer();
				Api = new Api();
				Amnesty = new Amnesty();
				Command = new command();
				
				EventListener = new EventPreprocess();
				CommandPreprocess = new CommandPreprocess();
				
				getCommand("cerberus").setExecutor(Command);
				getCommand("cerb").setExecutor(Command);
				getCommand("cr").setExecutor(Command);
				
				this.getServer().getPluginManager().registerEvents(EventListener, this);
				this.getServer().getPluginManager().registerEvents(CommandPreprocess, this);

				// Both the enabled check and the null check must pass before Essentials is used,
				// since later code calls getUser on it only when UseEssentials is true.
				if(Bukkit.getServer().getPluginManager().isPluginEnabled("Essentials"))
				{
					Essentials = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");
					if(Essentials != null)
					{
						UseEssentials = true;
						log.write(language.getMessage("ESSENTIAL.LINKED"));
						EssentialsApi = new EssentialsApi();
					}
				}

				// A stored non-empty token means the server was registered before, so the service
				// only confirms it. Otherwise the server registers as new.
				if(getConfiguration().getToken() != null && !getConfiguration().getToken().isEmpty()){

					Map<String, ?> Result = Api.getMethod(
							"IsServerRegister",
							"&token=" + getConfiguration().getToken(),
							"&ip=" + server.getIp().replace(".", "-"), 
							"&port=" + server.getPort(), 
							"&serveurname=" + server.getServerName().replace(" ", "-"),
							"&sid=" + server.getServerId().replace(" ", "-"));
					
					// A null result skips both branches and leaves NOERROR as it was, true unless
					// changed earlier.
					if(Result != null)
					{
						String Statut=(String) Result.get("status");
						// This throws if the reply has no status entry, because the cast value is
						// used without a null check.
						if(Statut.equalsIgnoreCase("success"))
						{
							NOERROR = true;
						}
						else
						{
							log.write(language.getMessage("ERROR", Result.get("errorCode").toString(),Result.get("errorMessage").toString()));
							NOERROR = false;
						}
					}

		        }
				else
				{
					Map<String, ?> Result = Api.getMethod(
							"OnNewServerRegister",
							"&ip=" + server.getIp().replace(".", "-"), 
							"&port=" + server.getPort(), 
							"&serveurname=" + server.getServerName().replace(" ", "-"),
							"&sid=" + server.getServerId().replace(" ", "-"));
					
					
					if(Result != null)
					{
						String Statut=(String) Result.get("status");
						if(Statut.equalsIgnoreCase("success"))
						{
							@SuppressWarnings("unchecked")
							Map<String, String> response = (Map<String, String>) Result.get("response");
							// The token from the reply is stored in the configuration so that the
							// next start takes the IsServerRegister branch instead.
							String Token=response.get("Token");
							
							getConfiguration().setToken(Token);
							log.write(language.getMessage("EVENT.REGISTERSERVER.SUCCEFUL"));
							log.write(language.getMessage("EVENT.BANNEDLIST.GETTINGINFORMATION"));
							
							
							int ban =0;
							int mute=0;
							int jail=0;
							// This runs only on first registration and replays each existing
							// sanction to the service as if a command had been typed, with a null
							// sender, a command-style argument array and a true flag.
							for(OfflinePlayer player : server.getOfflinePlayers())
							{
								if(player.isBanned())
								{
									new Ban(null,new String[]{"ban",player.getName()}, true).start();
									ban++;
								}
								
								if(UseEssentials)
								{
									// getUser is called twice per player, once for the mute check
									// and once for the jail check. These counts stay at zero when
									// Essentials is not linked.
									if(getEssentials().getUser(player.getName()).isMuted()){
										new Mute(null,new String[]{"mute",player.getName()}, true).start();
										mute++;
									}
									if(getEssentials().getUser(player.getName()).isJailed()){
										new Jail(null,new String[]{"jail",player.getName()}, true).start();
										jail++;
									}
								}
							}
							// Counts are passed as strings because getMessage takes string
							// arguments, as in ban+"".
							log.write(language.getMessage("EVENT.BANNEDLIST.DONE", ban+""));
							log.write(language.getMessage("EVENT.MUTEDLIST.DONE", mute+""));
							log.write(language.getMessage("EVENT.JAILEDLIST.DONE", jail+""));
						}
						else
						{
							log.write(language.getMessage("ERROR", Result.get("errorCode").toString(),Result.get("errorMessage").toString()));
							NOERROR = false;
						}
					}
					else
					{
						// Unlike the token check, a null reply during new registration counts as
						// failure.
						log.write(language.getMessage("EVENT.REGISTERSERVER.ERROR"));
						NOERROR = false;
					}
				}
				
				if(NOERROR){
					System.out.print("\n\n                            /\\_/\\____,\n"+
							  		"                  ,___/\\_/\\ \\  ~     /\n"+
							  		"                  \\     ~  \\ )   XXX\n"+
							  		"                    XXX     /    /\\_/\\___,\n"+
							  		"                       \\o-o/-o-o/   ~    /\n"+
							  		"                        ) /     \\    XXX\n"+
							  		"                       _|    / \\ \\_/\n"+
							  		"                    ,-/   _  \\_/   \\\n"+
							  		"                   / (   /____,__|  )\n"+
							  		"                  (  |_ (    )  \\) _|\n"+
							  		"                 _/ _)   \\   \\__/   (_\n"+
							  		"         b'ger  (,-(,(,(,/      \\,),),)\n\n");
					log.write("[Cerberus] Synchronized with Cerberus.");
				}
				else
				{
					log.write("[Cerberus] Cannot be Synchronized with Cerberus. Cerberus Disable itself.");
					// Disabling here triggers onDisable, which interrupts the Api that was already
					// created.
					this.setEnabled(false);
				}
			}
			else
			{
				System.out.print("\n\n                            /\\_/\\____,\n"+
				  		"                  ,___/\\_/\\ \\  ~     /\n"+
				  		"                  \\     ~  \\ )   XXX\n"+
				  		"                    XXX     /    /\\_/\\___,\n"+
				  		"                       \\o-o/-o-o/   ~    /\n"+
				  		"                        ) /     \\    XXX\n"+
				  		"                       _|    / \\ \\_/\n"+
				  		"                    ,-/   _  \\_/   \\\n"+
				  		"                   / (   /____,__|  )\n"+
				  		"                  (  |_ (    )  \\) _|\n"+
				  		"                 _/ _)   \\   \\__/   (_\n"+
				  		"         b'ger  (,-(,(,(,/      \\,),),)\n\n");
				System.out.print("[Cerberus] Cannot be Synchronized with Cerberus. Cerberus Disable itself.");
				this.setEnabled(false);
			}
		}
		else
		{
			System.out.print("\n\n                            /\\_/\\____,\n"+
			  		"                  ,___/\\_/\\ \\  ~     /\n"+
			  		"                  \\     ~  \\ )   XXX\n"+
			  		"                    XXX     /    /\\_/\\___,\n"+
			  		"                       \\o-o/-o-o/   ~    /\n"+
			  		"                        ) /     \\    XXX\n"+
			  		"                       _|    / \\ \\_/\n"+
			  		"                    ,-/   _  \\_/   \\\n"+
			  		"                   / (   /____,__|  )\n"+
			  		"                  (  |_ (    )  \\) _|\n"+
			  		"                 _/ _)   \\   \\__/   (_\n"+
			  		"         b'ger  (,-(,(,(,/      \\,),),)\n\n");
			System.out.print("[Cerberus] Your server isn't in Online Mode. Sorry but this plugin can support only Online Mode version. Cerberus Disable itself.");
			this.setEnabled(false);
		}
	}
	
	
	/**
	 * Returns the chat prefix. Text appended after it appears in dark gray because that colour
	 * code comes last.
	 */
	public static String SendMessage()
	{
		return ChatColor.DARK_PURPLE + "[Cerberus]" + ChatColor.DARK_GRAY;
	}

	public static Api getApi()
	{
		return Api;
	}
	
	public static lang getLanguage()
	{
		return language;
	}
	
	public static Config getConfiguration()
	{
		return Config;
	}
	
	public static Log getlog()
	{
		return log;
	}
	
	public static Cerberus getPlugin()
	{
		return Plugin;
	}
	
	public static Amnesty getAmnesty()
	{
		return Amnesty;
	}
	
	public static String getVersion()
	{
		return version;
	}
	
	public static String getLanguageVersion()
	{
		return languageVersion;
	}
	
	public static String getConfigVersion()
	{
		return configversion;
	}
	
	public static Essentials getEssentials()
	{
		return Essentials;
	}
	
	public static EssentialsApi getEssentialsApi()
	{
		return EssentialsApi;
	}
	
	public static boolean getUseEssentials()
	{
		return UseEssentials;
	}
	
	/**
	 * Returns the server captured in onEnable, which stays null until the reachable branch runs.
	 */
	public static Server getthisServer(){
		return server;
	}
	
	/**
	 * Returns the live shared list, not a copy, so callers that change it directly bypass the
	 * duplicate guard in addIgnoredCommand.
	 */
	public static List<UUID> getIgnoredCommand(){
		return ignoreCommand;
	}
	
	public static boolean isIgnoredCommand(UUID uuid){
		return ignoreCommand.contains(uuid);
	}
	
	public static void removeIgnoredCommand(UUID uuid){
		// The contains check avoids a second scan when the UUID is absent. remove(Object) takes
		// out only the first match, which is enough because adds never duplicate.
		if(ignoreCommand.contains(uuid)){
			ignoreCommand.remove(uuid);
		}
	}
	
	public static void addIgnoredCommand(UUID uuid){
		// This guard keeps the list free of duplicates, so one removeIgnoredCommand call always
		// fully clears a UUID.
		if(!ignoreCommand.contains(uuid)){
			ignoreCommand.add(uuid);
		}
	}
}
