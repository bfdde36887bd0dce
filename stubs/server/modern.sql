create table ConfigDbVersion (lVersion integer, strVersion text, dModDate text);
insert into ConfigDbVersion values (2, '2.0', '2026-12-01');
create table WordInfo (lWordID integer primary key, sWord text, sPron text, sExplain text);
insert into WordInfo values
 (1, '鸦片战争', '1840年', '英国发动侵华战争，中国开始沦为半殖民地半封建社会。'),
 (2, '洋务运动', '1861年', '洋务派以自强求富为口号，创办近代军事和民用工业。'),
 (3, '戊戌变法', '1898年', '康有为、梁启超推动的维新变法，百日而败。'),
 (4, '辛亥革命', '1911年', '推翻清朝统治，结束两千多年的君主专制制度。'),
 (5, '五四运动', '1919年', '青年学生发起的爱国运动，新民主主义革命的开端。');
